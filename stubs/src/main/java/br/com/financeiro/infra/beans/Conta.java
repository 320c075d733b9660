/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Conta financeira (tabela CONTA).
 */
@Getter
@Setter
public class Conta {

    private int codigo;
    private String descricao;

    public Conta() {
    }
}
