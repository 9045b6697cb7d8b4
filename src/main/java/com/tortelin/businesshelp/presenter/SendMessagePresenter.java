/*
 * Declares no methods, so implementers take on no calls from it.
 */
package com.tortelin.businesshelp.presenter;

public interface SendMessagePresenter {
}
