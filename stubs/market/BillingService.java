package market;

/**
 * Stand-in for the market app's billing service, which is outside this project and can't be had
 * here. It answers every purchase as unpaid; only a test's own call to setPaid makes it answer
 * paid.
 */
public class BillingService {

	private static boolean paid = false;

	/** For tests only. */
	public static void setPaid(boolean answer) {
		paid = answer;
	}

	/** Asks the market to buy the product; true where it was paid. */
	public static boolean purchase(String sku) {
		return paid;
	}
}
