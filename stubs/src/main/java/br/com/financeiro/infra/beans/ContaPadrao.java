/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Contas de origem e destino usadas por padrão para uma finalizadora (tabela CONTA_PADRAO).
 */
@Getter
@Setter
public class ContaPadrao {

    private int codigo;
    private Conta codigo_conta_origem;
    private Conta codigo_conta_destino;
    private String descricao;

    public ContaPadrao() {
    }
}
