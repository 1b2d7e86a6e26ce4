/*
 * A deprecated set of five A/B test tags that can be passed to event dispatch.
 */
package com.telrodor.sdk.report;

@Deprecated
public enum 
AbTestTag {
    A, B, C, D, E;
}
