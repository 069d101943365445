/*
 * Declares one argument-free suspend-style call that yields a UserInfoApi.
 */
package app.api3;

import kotlin.coroutines.Continuation;
import com.melvinia.api.model.response.session.UserInfoApi;

public interface UserService {
    Object getUserInfo(Continuation<? super UserInfoApi> continuation);
}
