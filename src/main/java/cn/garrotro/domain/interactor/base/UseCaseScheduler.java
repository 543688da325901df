/*
 * Contract for running a use case's work and handing its success or error result to a
 * UseCaseCallback, with each implementation choosing the threads involved.
 */
package cn.garrotro.domain.interactor.base;

/**
 * The thread scheduler of {@link UseCase}.
 */
public interface UseCaseScheduler {
    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                          final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(
            final int errorCode, final String msg,
            final UseCase.UseCaseCallback<V> useCaseCallback);
}
