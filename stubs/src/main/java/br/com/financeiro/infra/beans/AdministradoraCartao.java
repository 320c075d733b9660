/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans;

import br.com.financeiro.infra.beans.enums.TipoTransacao;

import lombok.Getter;
import lombok.Setter;

/**
 * Administradora de cartão (tabela ADMINISTRADORA_CARTAO).
 */
@Getter
@Setter
public class AdministradoraCartao {

    private int codigo;
    private Bandeira codigo_bandeira;
    private Credenciadora codigo_credenciadora;
    private ClienteFornecedor codigo_cliente_fornecedor;
    private String nome;
    private String descricao;
    private TipoTransacao tipo_transacao;
    private int dias_recebimento;

    public AdministradoraCartao() {
    }
}
