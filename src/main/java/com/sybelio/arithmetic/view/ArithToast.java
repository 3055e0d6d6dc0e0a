package com.sybelio.arithmetic.view;

public class ArithToast {
}
