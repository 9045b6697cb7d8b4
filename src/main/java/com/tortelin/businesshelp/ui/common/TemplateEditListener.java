/*
 * Edit hooks, each handed one Template.Data to treat as a template, an activity or a photo.
 */
package com.tortelin.businesshelp.ui.common;

import com.tortelin.businesshelp.models.entity.Template;

public interface TemplateEditListener {
    void editTemplate(Template.Data template);

    void editActivity(Template.Data activity);

    void editPhoto(Template.Data photo);
}
