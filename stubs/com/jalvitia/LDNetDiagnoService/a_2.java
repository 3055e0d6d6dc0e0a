package com.jalvitia.LDNetDiagnoService;

/**
 * Stand-in for the listener of the LDNetDiagnoService network diagnosis library (outside code that
 * no registry serves). Written from its callers (CheckNetWorkDiagnoActivity, DomainCheckRunner):
 * a(CharSequence) receives each piece of the diagnosis log as it is written, a(String) the whole
 * log once the diagnosis is over.
 */
public interface a_2 {

    void a(String log);

    void a(CharSequence output);
}
