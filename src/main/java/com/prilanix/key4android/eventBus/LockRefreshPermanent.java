/*
 * An event without data; only its class distinguishes it.
 */
package com.prilanix.key4android.eventBus;

public class LockRefreshPermanent {
}
