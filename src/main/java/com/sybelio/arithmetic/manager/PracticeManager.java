package com.sybelio.arithmetic.manager;

public class PracticeManager {
}
