// Stand-in for the UC game SDK 6.x, which no registry serves: only what UCSDK610 calls.
package cn.uc.gamesdk.open;

/**
 * The order that a pay event carries.
 */
public class OrderInfo {
	private final String payWay;

	public OrderInfo(String payWay) {
		this.payWay = payWay;
	}

	public String getPayWay() {
		return payWay;
	}
}
