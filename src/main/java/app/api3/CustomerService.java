/*
 * Declares customer operations as Kotlin suspend functions with a trailing Continuation. Customers
 * are named by a primitive long id. The status and mailboxId filters are boxed Integer and Long,
 * so null can be passed for them.
 */
package app.api3;

import com.melvinia.api.model.request.customers.AddCustomerEmailBody;
import com.melvinia.api.model.request.customers.AddCustomerPhoneBody;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import com.melvinia.api.model.response.customer.CustomerConversationsPageApi;
import com.melvinia.api.model.response.customer.CustomerApi;

public interface CustomerService {
    Object addCustomerEmail(long customerId, AddCustomerEmailBody addCustomerEmailBody, Continuation<? super Unit> continuation);

    Object addCustomerPhone(long customerId, AddCustomerPhoneBody addCustomerPhoneBody, Continuation<? super Unit> continuation);

    /**
     * page is a primitive int and cannot be null, unlike the two filters after it.
     */
    Object getConversations(long customerId, int page, Integer status, Long mailboxId, Continuation<? super CustomerConversationsPageApi> continuation);

    Object getCustomer(long customerId, boolean includeProperties, Long mailboxId, Continuation<? super CustomerApi> continuation);
}
