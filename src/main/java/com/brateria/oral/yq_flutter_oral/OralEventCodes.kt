/*
 * Fixed event codes that IxvoVikOralPlugin sends, one for each recording or playback method it
 * forwards from Flutter.
 */
package com.brateria.oral.yq_flutter_oral

object OralEventCodes {
    const val ORAL_START_RECORD = 34618001;
    const val ORAL_STOP_RECORD = 34618002;
    const val ORAL_START_PLAYBACK = 34618003;
    const val ORAL_STOP_PLAYBACK = 34618004;
    const val ORAL_CANCEL_RECORD = 34618005;

}
