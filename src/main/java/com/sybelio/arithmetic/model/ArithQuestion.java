package com.sybelio.arithmetic.model;

public class ArithQuestion {
}
