package androidx.fragment.app;

/** A fragment handed to the registry's rules (DispatchTask 4). */
public class RuleFragment {
}
