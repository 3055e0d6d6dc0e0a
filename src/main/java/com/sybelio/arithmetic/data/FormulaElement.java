package com.sybelio.arithmetic.data;

public class FormulaElement {
}
