// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written from the app's
// calls: ConvenientBanner.setPages asks it for a new Holder for every page it builds.
package com.bigkoo.convenientbanner;

/**
 * Gives ConvenientBanner a new page holder each time it builds a page.
 */
public interface CBViewHolderCreator<H extends Holder> {

    H createHolder();
}
