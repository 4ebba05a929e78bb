/*
 * Implements the state listener by clearing an entry's handled flag and ignoring events.
 */
package com.mirovan

import fh.EventSource
import s6.LazyHolder
import z7.StateListener

class ChatStateResetter : StateListener {

    override fun clearHandledFlag(state: LazyHolder.Entry) {
        state.handled = false
    }

    override fun onIgnored(event: EventSource.Event) {
    }
}
