package androidx.fragment.app;

/** A fragment handed to the registry's rules (DispatchTask 4); library code that no job reaches. */
public class RuleFragment {
}
