package page;

/**
 * The two set-up steps a page base class runs once its views exist: views first, then data.
 */
public interface PageInitializer {

    void initView();

    void initData();
}
