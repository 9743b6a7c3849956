/*
 * Stand-in for Baidu's com.baidu.mapapi.search.route.DrivingRoutePlanOption (outside SDK): start,
 * end and policy of a driving route search.
 */
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {

	PlanNode from;
	PlanNode to;
	DrivingPolicy policy;

	public DrivingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}

	public DrivingRoutePlanOption policy(DrivingPolicy policy) {
		this.policy = policy;
		return this;
	}

	public enum DrivingPolicy {
		ECAR_TIME_FIRST
	}
}
