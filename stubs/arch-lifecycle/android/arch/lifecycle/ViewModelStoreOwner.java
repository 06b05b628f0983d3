// Stand-in for the old android.arch.lifecycle interface (Google's repository only): the support-library
// FragmentActivity that Glide 3 checks for implements it, so it must load. Nothing calls it.
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
}
