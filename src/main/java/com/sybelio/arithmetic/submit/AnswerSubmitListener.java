package com.sybelio.arithmetic.submit;

public interface AnswerSubmitListener {
}
