// Stand-in for RongCloud IMKit/IMLib 2.x (not served; IM cloud): unread count observer.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
