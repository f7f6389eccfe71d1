// Stand-in for XPage's CoreAnim: page transitions.
package com.xuexiang.xpage.enums;

public enum CoreAnim {
    none, present, slide, fade, zoom
}
