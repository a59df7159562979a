/*
 * Keeps a running byte total for one id; each get factory call returns a new instance.
 */
package com.velravik.video.controller;

import rx.Subscription;

class TrafficMonitor {
	public enum Unit {
		/**
		 * Values are milliseconds per unit; DAY is 86,400,000, which fits in int arithmetic before
		 * widening to long.
		 */
		MILLIS_SECOND(1),
		SECOND(1000),
		MINUTE(1000*60),
		HOUR(1000*60*60),
		DAY(1000*60*60*24);
		
		private long value;
		
		Unit(long value) {
			this.value = value;
		}
		
		public long value() {
			return value;
		}
	}
	
	private String id;
	private long lastSize;
	private long lastTimeMillis;
	private Subscription trafficSubscribe;
	private Unit mUnit = Unit.SECOND;
	
	private TrafficMonitor(String id, Unit unit) {
		this.id = id;
		this.lastTimeMillis = 0;
		this.lastSize = 0;
		mUnit = unit;
	}
	
	public static TrafficMonitor get(String id) {
		return new TrafficMonitor(id, Unit.SECOND);
	}
	
	public static TrafficMonitor get(String id, Unit unit) {
		return new TrafficMonitor(id, unit);
	}
	
	/**
	 * The timestamp is ignored; adds len to the total and returns the new total.
	 */
	public synchronized long addTrafficStat(long millis, long len) {
		lastSize += len;
		return lastSize;
	}
	
	public synchronized void cleanTrafficStat() {
		lastSize = 0;
	}
	
	public long getTrafficStat() {
		return lastSize;
	}
	
	public long getTrafficStatNow() {
		return lastSize;
	}
}
