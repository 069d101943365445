package app.api3;

import kotlin.coroutines.Continuation;

public interface UserService {
    /**
     * Only the Continuation is passed, with no user id.
     */
    Object getUserInfo(Continuation continuation);
}
