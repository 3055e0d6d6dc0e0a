package com.sybelio.arithmetic.view;

public class IconCycler {
}
