package com.sybelio.arithmetic.submit;

public class AnswerSubmitter {
}
