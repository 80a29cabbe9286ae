/*
 * Declares an empty public interface with no methods to implement.
 */
package com.bralerix.plugin.view.promotion;

public interface PromotionActionListener {}
