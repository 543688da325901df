/*
 * Dagger MembersInjector for SearchViewModel. It holds one Provider per use case, and
 * injectMembers asks each provider for a value and writes it into the matching public @Inject
 * field of the given instance. The six static inject methods each do one assignment, so a single
 * field can be set without a provider, and injectMembers simply calls them in turn. create is a
 * static factory that passes its arguments straight to the constructor. Because the target fields
 * are public and written directly, the names and types here must match SearchViewModel's @Inject
 * fields.
 */
package cn.garrotro.miao.appmain.tab.service.model;

import cn.garrotro.domain.interactor.UseCaseClearSearchHistory;
import cn.garrotro.domain.interactor.UseCaseDeleteSearchHistory;
import cn.garrotro.domain.interactor.UseCaseGetHotSearchKeys;
import cn.garrotro.domain.interactor.UseCaseGetSearchKeysHistory;
import cn.garrotro.domain.interactor.UseCaseSearchPosts;
import cn.garrotro.domain.interactor.UseCaseSearchUserCircle;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchViewModel_MembersInjector implements MembersInjector<SearchViewModel> {
  /**
   * Source for SearchViewModel.useCaseGetHotSearchKeys; the other five providers map to the other
   * fields in the same way.
   */
  private final Provider<UseCaseGetHotSearchKeys> hotKeysProvider;

  private final Provider<UseCaseGetSearchKeysHistory> searchHistoryProvider;

  private final Provider<UseCaseSearchUserCircle> userCircleProvider;

  private final Provider<UseCaseSearchPosts> postsProvider;

  private final Provider<UseCaseDeleteSearchHistory> deleteHistoryProvider;

  private final Provider<UseCaseClearSearchHistory> clearHistoryProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public SearchViewModel_MembersInjector(Provider<UseCaseGetHotSearchKeys> hotKeysProvider,
      Provider<UseCaseGetSearchKeysHistory> searchHistoryProvider,
      Provider<UseCaseSearchUserCircle> userCircleProvider,
      Provider<UseCaseSearchPosts> postsProvider,
      Provider<UseCaseDeleteSearchHistory> deleteHistoryProvider,
      Provider<UseCaseClearSearchHistory> clearHistoryProvider) {
    this.hotKeysProvider = hotKeysProvider;
    this.searchHistoryProvider = searchHistoryProvider;
    this.userCircleProvider = userCircleProvider;
    this.postsProvider = postsProvider;
    this.deleteHistoryProvider = deleteHistoryProvider;
    this.clearHistoryProvider = clearHistoryProvider;
  }

  public static MembersInjector<SearchViewModel> create(
      Provider<UseCaseGetHotSearchKeys> hotKeysProvider,
      Provider<UseCaseGetSearchKeysHistory> searchHistoryProvider,
      Provider<UseCaseSearchUserCircle> userCircleProvider,
      Provider<UseCaseSearchPosts> postsProvider,
      Provider<UseCaseDeleteSearchHistory> deleteHistoryProvider,
      Provider<UseCaseClearSearchHistory> clearHistoryProvider) {
    return new SearchViewModel_MembersInjector(hotKeysProvider, searchHistoryProvider, userCircleProvider, postsProvider, deleteHistoryProvider, clearHistoryProvider);
  }

  @Override
  public void injectMembers(SearchViewModel instance) {
    // Each provider's get is called once per injection, in field order; whether it returns a fresh
    // or a shared use case depends on the provider, not on this class.
    injectUseCaseGetHotSearchKeys(instance, hotKeysProvider.get());
    injectUseCaseGetSearchKeysHistory(instance, searchHistoryProvider.get());
    injectUseCaseSearchUserCircle(instance, userCircleProvider.get());
    injectUseCaseSearchPosts(instance, postsProvider.get());
    injectUseCaseDeleteSearchHistory(instance, deleteHistoryProvider.get());
    injectUseCaseClearSearchHistory(instance, clearHistoryProvider.get());
  }

  /**
   * A plain field write with no null check, so a null argument leaves the field null.
   */
  public static void injectUseCaseGetHotSearchKeys(SearchViewModel instance,
      UseCaseGetHotSearchKeys useCaseGetHotSearchKeys) {
    instance.useCaseGetHotSearchKeys = useCaseGetHotSearchKeys;
  }

  public static void injectUseCaseGetSearchKeysHistory(SearchViewModel instance,
      UseCaseGetSearchKeysHistory useCaseGetSearchKeysHistory) {
    instance.useCaseGetSearchKeysHistory = useCaseGetSearchKeysHistory;
  }

  public static void injectUseCaseSearchUserCircle(SearchViewModel instance,
      UseCaseSearchUserCircle useCaseSearchUserCircle) {
    instance.useCaseSearchUserCircle = useCaseSearchUserCircle;
  }

  public static void injectUseCaseSearchPosts(SearchViewModel instance,
      UseCaseSearchPosts useCaseSearchPosts) {
    instance.useCaseSearchPosts = useCaseSearchPosts;
  }

  public static void injectUseCaseDeleteSearchHistory(SearchViewModel instance,
      UseCaseDeleteSearchHistory useCaseDeleteSearchHistory) {
    instance.useCaseDeleteSearchHistory = useCaseDeleteSearchHistory;
  }

  public static void injectUseCaseClearSearchHistory(SearchViewModel instance,
      UseCaseClearSearchHistory useCaseClearSearchHistory) {
    instance.useCaseClearSearchHistory = useCaseClearSearchHistory;
  }
}
