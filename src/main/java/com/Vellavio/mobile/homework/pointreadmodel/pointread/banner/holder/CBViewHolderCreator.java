package com.Vellavio.mobile.homework.pointreadmodel.pointread.banner.holder;

/**
 * Makes a Holder for each banner page.
 */
public interface CBViewHolderCreator<H extends Holder> {

    H createHolder();
}
