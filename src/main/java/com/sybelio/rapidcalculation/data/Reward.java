package com.sybelio.rapidcalculation.data;

/**
 * A claimed reward: gold coins and PK cards.
 */
public class Reward {

    public int coinCount;
    public int ticketCount;
}
