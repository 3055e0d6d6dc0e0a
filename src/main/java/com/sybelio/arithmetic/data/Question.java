package com.sybelio.arithmetic.data;

public class Question {
}
