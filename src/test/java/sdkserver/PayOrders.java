package sdkserver;

/**
 * Test-only: the one way an order of the billing stand-in becomes paid (DEVELOPERS.md allows a
 * test to set it). The stand-in itself never does.
 */
public final class PayOrders {
    private PayOrders() {
    }

    public static void markPaid(String orderId) {
        SdkServer.STORE.orders.get(orderId).paid = true;
    }
}
