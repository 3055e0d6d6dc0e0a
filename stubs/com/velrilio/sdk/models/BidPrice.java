package com.velrilio.sdk.models;

/**
 * Stand-in for the ad SDK's bid that a network adapter reports (outside code): the price as text.
 */
public class BidPrice {

    private final String price;

    public BidPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "BidPrice{price='" + price + "'}";
    }
}
