package com.sybelio.arithmetic.keyboard;

public interface KeyBoardListener {
}
