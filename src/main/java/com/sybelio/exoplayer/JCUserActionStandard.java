package com.sybelio.exoplayer;

/**
 * The JCUserAction of the players with the standard controls.
 */
public interface JCUserActionStandard extends JCUserAction {
}
