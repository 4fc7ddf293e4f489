// Stand-in for the Banner 1.4 library (com.youth.banner), not the real library.
package com.youth.banner;

/** Page animation names; only the plain slide is drawn. */
public enum Transformer {
    Default
}
