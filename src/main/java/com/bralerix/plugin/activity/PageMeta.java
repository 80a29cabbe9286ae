package com.bralerix.plugin.activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Page annotations read at run time by ActivityTracker.
 */
public class PageMeta {

    /**
     * The page name logged when the activity resumes.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PageTracked {
        /**
         * No default, so every annotated page must give the name that is logged under the "page"
         * action.
         */
        String value();
    }
}
