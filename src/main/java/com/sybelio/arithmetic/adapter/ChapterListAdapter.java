package com.sybelio.arithmetic.adapter;

public class ChapterListAdapter {
}
