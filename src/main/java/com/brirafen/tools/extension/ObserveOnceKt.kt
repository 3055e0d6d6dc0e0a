package com.brirafen.tools.extension
