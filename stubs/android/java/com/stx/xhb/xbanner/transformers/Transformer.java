/*
 * Stand-in for the XBanner library, which no registry serves here: the page switch effects.
 * Default is the plain slide of the pager.
 */
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
