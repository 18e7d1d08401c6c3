/*
 * Deletes each loaded template record whose path is null or names no existing file. It reads the
 * records once through TemplateDao.
 */
package app.template;

import html.template.TemplateInfo;

import java.io.File;

/**
 * Drops the template records whose files are gone.
 */
public class TemplateCleaner {
    public static void clearStale() {
        for (TemplateInfo info : TemplateDao.getInstance().loadAll().values()) {
            if (info.getPath() == null || !new File(info.getPath()).exists()) {
                TemplateDao.getInstance().delete(info.getKey());
            }
        }
    }
}
