package com.sybelio.arithmetic.timer;

public class ArithCountDownTimer {
}
