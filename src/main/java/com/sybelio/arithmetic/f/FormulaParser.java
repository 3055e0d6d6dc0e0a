package com.sybelio.arithmetic.f;

public class FormulaParser {
}
