package cn.garrotro.domain.interactor.base;

/**
 * Runs {@link UseCase}s through one {@link UseCaseThreadPoolScheduler}: the use case runs on a
 * pool thread, and its results reach the caller's callback through the scheduler.
 */
public class UseCaseHandler {

    private static final UseCaseScheduler SCHEDULER = new UseCaseThreadPoolScheduler();

    private UseCaseHandler() {
    }

    /**
     * Stores the request values and the callback on the use case, then runs it.
     */
    public static <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void exe(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback) {
        useCase.setRequestValues(values);
        useCase.setUseCaseCallback(new CallbackWrapper<>(callback));
        SCHEDULER.execute(useCase::run);
    }

    private static final class CallbackWrapper<V extends UseCase.ResponseValue>
            implements UseCase.UseCaseCallback<V> {
        private final UseCase.UseCaseCallback<V> mCallback;

        CallbackWrapper(UseCase.UseCaseCallback<V> callback) {
            mCallback = callback;
        }

        @Override
        public void onSuccess(V response) {
            SCHEDULER.notifyResponse(response, mCallback);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            SCHEDULER.onError(errorCode, errorMsg, mCallback);
        }
    }
}
