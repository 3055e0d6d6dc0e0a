package com.sybelio.arithmetic.data;

import java.io.Serializable;

/**
 * A reward given: gold coins and energy.
 */
public class RewardInfo implements Serializable {

    public int coin;
    public int power;
}
