package com.sybelio.rapidcalculation.data;

/**
 * The result of the last answer of a PK, which is the result of the match.
 */
public class AnswerResult extends PkResultData {
}
