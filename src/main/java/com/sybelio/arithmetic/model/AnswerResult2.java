package com.sybelio.arithmetic.model;

public class AnswerResult2 {
}
