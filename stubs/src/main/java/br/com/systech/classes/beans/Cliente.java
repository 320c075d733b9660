/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Cliente (tabela CLIENTE); também faz as vezes de fornecedor do produto.
 */
@Getter
@Setter
public class Cliente {

    private int codigo;
    private String ativo;
    private CidadeIbge cidadeIbge;
    private String nome;
    private String razao;
    private String cnpj;
    private String cpf;
    private String ie;
    private String cep;
    private String endereco;
    private String numero;
    private String complemento;
    private String bairro;
    private String uf;
    private String fone1;
    private String fone2;
    private String email;
    private String observacao;
    private String limite;
    private String saldo;
    private String tipo;
    private String ecliente;
    private String efuncionario;
    private String efornecedor;
    private String etransportador;
    private String sexo;

    public Cliente() {
    }

    public Cliente(int codigo) {
        this.codigo = codigo;
    }
}
