package com.sybelio.arithmetic.d;

public class ChoiceItem {
}
